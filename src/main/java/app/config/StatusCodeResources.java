/*
 * Maps a status code string to four int results: an icon field read from R.mipmap, and fixed
 * integer literals for text, badge and color. Each of the four static methods is a self-contained
 * switch over the same set of codes, so they share no state and can be called in any order. Codes
 * are matched as exact strings, so " 100" or "0100" do not match "100". Codes without a case take
 * each method's default, and a null code throws NullPointerException.
 */
package app.config;

import com.valnotor.calendar.R;

/**
 * Ánh xạ mã trạng thái sang resource ID.
 */
public class StatusCodeResources {

    /**
     * Returns the R.mipmap field for the code, and many codes share one icon. For example, "101",
     * "102" and "103" all give weather_icon_cloudy, and all fourteen codes from "200" to "213"
     * give weather_icon_sunny.
     */
    public static int statusIconRes(String code) {
        // Switching on a null String throws NullPointerException, so the default only catches
        // non-null codes that have no case.
        switch (code) {
            // 1xx
            case "100": return R.mipmap.weather_icon_sunny;
            case "101": return R.mipmap.weather_icon_cloudy;
            case "102": return R.mipmap.weather_icon_cloudy;
            case "103": return R.mipmap.weather_icon_cloudy;
            case "104": return R.mipmap.weather_icon_overcast;

            // 2xx
            case "200": return R.mipmap.weather_icon_sunny;
            case "201": return R.mipmap.weather_icon_sunny;
            case "202": return R.mipmap.weather_icon_sunny;
            case "203": return R.mipmap.weather_icon_sunny;
            case "204": return R.mipmap.weather_icon_sunny;
            case "205": return R.mipmap.weather_icon_sunny;
            case "206": return R.mipmap.weather_icon_sunny;
            case "207": return R.mipmap.weather_icon_sunny;
            case "208": return R.mipmap.weather_icon_sunny;
            case "209": return R.mipmap.weather_icon_sunny;
            case "210": return R.mipmap.weather_icon_sunny;
            case "211": return R.mipmap.weather_icon_sunny;
            case "212": return R.mipmap.weather_icon_sunny;
            case "213": return R.mipmap.weather_icon_sunny;

            // 3xx
            case "300": return R.mipmap.weather_icon_shower;
            case "301": return R.mipmap.weather_icon_shower;
            // "302" to "304" share the thunder icon, while "300" and "301" above use the shower
            // icon. statusBadgeRes splits these codes into the same two groups.
            case "302": return R.mipmap.weather_icon_thunder;
            case "303": return R.mipmap.weather_icon_thunder;
            case "304": return R.mipmap.weather_icon_thunder;
            case "305": return R.mipmap.weather_icon_rain;
            case "306": return R.mipmap.weather_icon_rain;
            case "307": return R.mipmap.weather_icon_rain;
            case "308": return R.mipmap.weather_icon_rain;
            case "309": return R.mipmap.weather_icon_rain;
            case "310": return R.mipmap.weather_icon_rain;
            case "311": return R.mipmap.weather_icon_rain;
            case "312": return R.mipmap.weather_icon_rain;
            case "313": return R.mipmap.weather_icon_rain;
            case "314": return R.mipmap.weather_icon_rain;
            case "315": return R.mipmap.weather_icon_rain;
            case "316": return R.mipmap.weather_icon_rain;
            case "317": return R.mipmap.weather_icon_rain;
            case "318": return R.mipmap.weather_icon_rain;
            // No case sits between "318" and "399", so codes such as "319" to "398" get the
            // default sunny icon, not rain.
            case "399": return R.mipmap.weather_icon_rain;

            // 4xx
            case "400": return R.mipmap.weather_icon_snow;
            case "401": return R.mipmap.weather_icon_snow;
            case "402": return R.mipmap.weather_icon_snow;
            case "403": return R.mipmap.weather_icon_snow;
            case "404": return R.mipmap.weather_icon_snow;
            case "405": return R.mipmap.weather_icon_snow;
            case "406": return R.mipmap.weather_icon_snow;
            case "407": return R.mipmap.weather_icon_snow;
            case "408": return R.mipmap.weather_icon_snow;
            case "409": return R.mipmap.weather_icon_snow;
            case "410": return R.mipmap.weather_icon_snow;
            // Likewise, "411" to "498" have no case and return the default sunny icon, not snow.
            case "499": return R.mipmap.weather_icon_snow;

            // 5xx
            case "500": return R.mipmap.weather_icon_mist;
            case "501": return R.mipmap.weather_icon_mist;
            case "502": return R.mipmap.weather_icon_haze;
            case "503": return R.mipmap.weather_icon_dust;
            case "504": return R.mipmap.weather_icon_dust;
            // "505" and "506" have no case here, so they return the default sunny icon even though
            // their neighbours return dust.
            case "507": return R.mipmap.weather_icon_dust;
            case "508": return R.mipmap.weather_icon_dust;
            case "509": return R.mipmap.weather_icon_dense_fog;
            case "510": return R.mipmap.weather_icon_dense_fog;
            case "511": return R.mipmap.weather_icon_heavy_haze;
            case "512": return R.mipmap.weather_icon_heavy_haze;
            case "513": return R.mipmap.weather_icon_heavy_haze;
            case "514": return R.mipmap.weather_icon_heavy_fog;
            case "515": return R.mipmap.weather_icon_heavy_fog;

            // 9xx
            case "900": return R.mipmap.weather_icon_hot;
            case "901": return R.mipmap.weather_icon_cold;
            // "999" and the default both return the same icon as "100". By icon alone, an unknown
            // code looks the same as "100".
            case "999": return R.mipmap.weather_icon_sunny;

            default:    return R.mipmap.weather_icon_sunny;
        }
    }

    /**
     * Returns a fixed integer literal for each code with no lookup. Unlike the icon method, almost
     * every code has its own value, and "201" is the only code that shares one.
     */
    public static int statusTextRes(String code) {
        switch (code) {
            // 1xx
            case "100": return 2131558435;
            case "101": return 2131558438;
            case "102": return 2131558441;
            case "103": return 2131558444;
            case "104": return 2131558447;

            // 2xx
            case "200": return 2131558452;
            // "201" shares the resource of "210"
            case "201": return 2131558472;
            case "202": return 2131558456;
            case "203": return 2131558458;
            case "204": return 2131558460;
            case "205": return 2131558462;
            case "206": return 2131558464;
            case "207": return 2131558466;
            case "208": return 2131558468;
            case "209": return 2131558470;
            // "201" repeats this literal rather than referring to this case, so a change here
            // alone leaves "201" at the old value.
            case "210": return 2131558472;
            case "211": return 2131558474;
            case "212": return 2131558476;
            case "213": return 2131558478;

            // 3xx
            case "300": return 2131558481;
            case "301": return 2131558484;
            case "302": return 2131558487;
            case "303": return 2131558490;
            case "304": return 2131558493;
            case "305": return 2131558496;
            case "306": return 2131558499;
            case "307": return 2131558502;
            case "308": return 2131558505;
            case "309": return 2131558508;
            case "310": return 2131558511;
            case "311": return 2131558514;
            case "312": return 2131558517;
            case "313": return 2131558520;
            case "314": return 2131558523;
            case "315": return 2131558526;
            case "316": return 2131558529;
            case "317": return 2131558532;
            case "318": return 2131558535;
            // As in statusIconRes, codes from "319" to "398" have no case and fall to the default.
            case "399": return 2131558540;

            // 4xx
            case "400": return 2131558543;
            case "401": return 2131558546;
            case "402": return 2131558549;
            case "403": return 2131558552;
            case "404": return 2131558555;
            case "405": return 2131558558;
            case "406": return 2131558561;
            case "407": return 2131558564;
            case "408": return 2131558567;
            case "409": return 2131558570;
            case "410": return 2131558573;
            case "499": return 2131558578;

            // 5xx
            case "500": return 2131558581;
            case "501": return 2131558584;
            case "502": return 2131558587;
            case "503": return 2131558590;
            case "504": return 2131558593;
            case "507": return 2131558596;
            case "508": return 2131558599;
            case "509": return 2131558602;
            case "510": return 2131558605;
            case "511": return 2131558608;
            case "512": return 2131558611;
            case "513": return 2131558614;
            case "514": return 2131558617;
            case "515": return 2131558620;

            // 9xx
            case "900": return 2131558623;
            case "901": return 2131558626;
            case "999": return 2131558629;

            // The default returns the same value as "100", so a code without a case, such as
            // "505", gets the same text value as "100".
            default:    return 2131558435;
        }
    }

    /**
     * Groups codes exactly as statusIconRes groups its icons: each set of codes that shares one
     * icon there shares one value here. The codes that get weather_icon_sunny there ("100", the
     * 2xx codes, "999" and unknown codes) all reach the default here. For example, "305" and "399"
     * both return 2131558412, matching their shared rain icon.
     */
    public static int statusBadgeRes(String code) {
        switch (code) {
            // Stacked case labels with no return between them fall through to the next return, so
            // "101", "102" and "103" all yield 2131558404.
            case "101": case "102": case "103":
                return 2131558404;

            case "104":
                return 2131558406;

            case "300": case "301":
                return 2131558408;

            case "302": case "303": case "304":
                return 2131558410;

            case "305": case "306": case "307": case "308": case "309":
            case "310": case "311": case "312": case "313": case "314":
            case "315": case "316": case "317": case "318": case "399":
                return 2131558412;

            case "400": case "401": case "402": case "403": case "404":
            case "405": case "406": case "407": case "408": case "409":
            case "410": case "499":
                return 2131558414;

            case "500": case "501":
                return 2131558416;

            case "502":
                return 2131558418;

            // "505" and "506" are not listed here, so they skip this group and reach the default.
            case "503": case "504": case "507": case "508":
                return 2131558420;

            case "509": case "510":
                return 2131558422;

            case "511": case "512": case "513":
                return 2131558424;

            case "514": case "515":
                return 2131558426;

            case "900":
                return 2131558428;

            case "901":
                return 2131558430;

            // "100", 2xx and "999" fall back to the default
            case "100":
            case "200": case "201": case "202": case "203": case "204":
            case "205": case "206": case "207": case "208": case "209":
            case "210": case "211": case "212": case "213":
            case "999":
            // The default shares its return with the labels above it. A code that needs a
            // different value must get its own case before this group.
            default:
                return 2131558402;
        }
    }

    /**
     * Each value here is exactly one more than the statusTextRes value for the same code, and this
     * holds for the default and for the shared "201"/"210" pair too. For example, "100" gives
     * 2131558435 there and 2131558436 here. Adding or changing a code in only one of the two
     * methods breaks that pairing.
     */
    public static int statusColorRes(String code) {
        switch (code) {
            // 1xx
            case "100": return 2131558436;
            case "101": return 2131558439;
            case "102": return 2131558442;
            case "103": return 2131558445;
            case "104": return 2131558448;

            // 2xx
            case "200": return 2131558453;
            // "201" shares the resource of "210"
            case "201": return 2131558473;
            case "202": return 2131558457;
            case "203": return 2131558459;
            case "204": return 2131558461;
            case "205": return 2131558463;
            case "206": return 2131558465;
            case "207": return 2131558467;
            case "208": return 2131558469;
            case "209": return 2131558471;
            // As in statusTextRes, "201" repeats this literal, so the two cases must be edited
            // together to stay equal.
            case "210": return 2131558473;
            case "211": return 2131558475;
            case "212": return 2131558477;
            case "213": return 2131558479;

            // 3xx
            case "300": return 2131558482;
            case "301": return 2131558485;
            case "302": return 2131558488;
            case "303": return 2131558491;
            case "304": return 2131558494;
            case "305": return 2131558497;
            case "306": return 2131558500;
            case "307": return 2131558503;
            case "308": return 2131558506;
            case "309": return 2131558509;
            case "310": return 2131558512;
            case "311": return 2131558515;
            case "312": return 2131558518;
            case "313": return 2131558521;
            case "314": return 2131558524;
            case "315": return 2131558527;
            case "316": return 2131558530;
            case "317": return 2131558533;
            case "318": return 2131558536;
            case "399": return 2131558541;

            // 4xx
            case "400": return 2131558544;
            case "401": return 2131558547;
            case "402": return 2131558550;
            case "403": return 2131558553;
            case "404": return 2131558556;
            case "405": return 2131558559;
            case "406": return 2131558562;
            case "407": return 2131558565;
            case "408": return 2131558568;
            case "409": return 2131558571;
            case "410": return 2131558574;
            case "499": return 2131558579;

            // 5xx
            case "500": return 2131558582;
            case "501": return 2131558585;
            case "502": return 2131558588;
            case "503": return 2131558591;
            case "504": return 2131558594;
            case "507": return 2131558597;
            case "508": return 2131558600;
            case "509": return 2131558603;
            case "510": return 2131558606;
            case "511": return 2131558609;
            case "512": return 2131558612;
            case "513": return 2131558615;
            case "514": return 2131558618;
            case "515": return 2131558621;

            // 9xx
            case "900": return 2131558624;
            case "901": return 2131558627;
            // Unlike the icon method, "999" has its own value here and does not share the
            // default's.
            case "999": return 2131558630;

            // Matches the value for "100", one more than the default of statusTextRes.
            default:    return 2131558436;
        }
    }
}
