/*
 * Holds a list of NewsItemBean in data; getData returns that list, or null if it was never set.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListDataBean implements Serializable {

    public List<NewsItemBean> data;

    public List<NewsItemBean> getData() {
        return data;
    }
}
