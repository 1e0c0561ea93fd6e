/*
 * Reply of the CMS channel call, parsed without the BaseResult envelope into a list of channel
 * beans.
 */
package com.midavia.ehospital.data.model.yipus;

import java.io.Serializable;
import java.util.List;

/**
 * The news channels (tabs) of the CMS site.
 */
public class YiPusTabInfo implements Serializable {
    /**
     * Null when the reply carries no results, so check it before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One channel: its title and the number the article list is requested with.
     */
    public static class ResultsBean implements Serializable {
        private String name;
        /**
         * An int that defaults to 0 when the reply omits it.
         */
        private int sortNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }
    }
}
