/*
 * Checks news storage in CalendarDao. Saving a bean whose uniquekey is already stored replaces
 * that row instead of adding one. getCollectedNews returns only rows whose isCollected is 1,
 * following the flag as it is set and then cleared.
 */
package calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnotor.calendar.domain.bean.NewsItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarDaoTest {

    @Test
    public void savingAnArticleAgainReplacesItAndOnlyStarredOnesAreCollected() {
        // init must run before getInstance; it receives the Robolectric application as its
        // context.
        CalendarDao.init(RuntimeEnvironment.getApplication());
        CalendarDao dao = CalendarDao.getInstance();
        NewsItemBean read = news("top-1", 0);
        NewsItemBean starred = news("top-2", 0);
        dao.saveNews(read);
        dao.saveNews(starred);
        starred.setIsCollected(1);
        // This is the second save of top-2, now with the flag set. The total must stay 2, which
        // shows a replace and not an insert.
        dao.saveNews(starred);

        assertEquals(2, dao.getAllNews().size());
        assertEquals(1, dao.getCollectedNews().size());
        assertEquals("top-2", dao.getCollectedNews().get(0).getUniquekey());
        assertEquals(1, dao.getNewsByKey("top-2").getIsCollected());

        starred.setIsCollected(0);
        dao.saveNews(starred);
        // Clearing the flag and saving again empties the collected list, while both rows remain
        // stored.
        assertTrue(dao.getCollectedNews().isEmpty());
        assertEquals(2, dao.getAllNews().size());
    }

    private static NewsItemBean news(String key, int collected) {
        NewsItemBean bean = new NewsItemBean();
        bean.uniquekey = key;
        bean.title = "title " + key;
        bean.url = "http://127.0.0.1/" + key;
        bean.isCollected = collected;
        return bean;
    }
}
