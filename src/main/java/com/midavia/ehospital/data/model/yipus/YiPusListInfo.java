/*
 * Reply of the CMS article calls, parsed without the BaseResult envelope into a list of article
 * beans whose fields are all strings. The nested ResultsBean shares its simple name with the one
 * in YiPusTabInfo, so code that uses both must qualify one of them.
 */
package com.midavia.ehospital.data.model.yipus;

import java.io.Serializable;
import java.util.List;

/**
 * A page of health news articles from the CMS host.
 */
public class YiPusListInfo implements Serializable {
    /**
     * Null when the reply has no results key, so check it before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One article. link, when set, is opened as a web page; otherwise description holds the HTML
     * body.
     */
    public static class ResultsBean implements Serializable {
        /**
         * A static nested bean, so a parser can create it without an outer instance; its fields
         * stay null when keys are missing.
         */
        private String title;
        private String link;
        private String description;
        /**
         * An image address as sent; it may be null.
         */
        private String coverUri;
        private String copyright;
        /**
         * The *Str fields hold dates already formatted as text; nothing here parses them.
         */
        private String copyrightBeginAtStr;
        private String modifiedAtStr;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverUri() {
            return coverUri;
        }

        public void setCoverUri(String coverUri) {
            this.coverUri = coverUri;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getCopyrightBeginAtStr() {
            return copyrightBeginAtStr;
        }

        public void setCopyrightBeginAtStr(String copyrightBeginAtStr) {
            this.copyrightBeginAtStr = copyrightBeginAtStr;
        }

        public String getModifiedAtStr() {
            return modifiedAtStr;
        }

        public void setModifiedAtStr(String modifiedAtStr) {
            this.modifiedAtStr = modifiedAtStr;
        }
    }
}
