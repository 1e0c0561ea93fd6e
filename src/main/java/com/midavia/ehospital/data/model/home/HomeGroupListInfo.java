/*
 * Two-level reply bean: an outer list of groups, each holding its own list of FunctionConfsInfo
 * from the same package.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * Function buttons grouped for the all-services screen.
 */
public class HomeGroupListInfo implements Serializable {
    /**
     * Has only a getter, so it is set only by deserialization; null when the reply has no groups.
     */
    private List<GroupListBean> groupList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    /**
     * One group: its title and the functions under it.
     */
    public static class GroupListBean implements Serializable {
        /**
         * The class is static, so a parser can build groups without an outer instance.
         */
        private String funcGroupName;
        private List<FunctionConfsInfo> functionConfs;

        public String getFuncGroupName() {
            return funcGroupName;
        }

        public void setFuncGroupName(String funcGroupName) {
            this.funcGroupName = funcGroupName;
        }

        public List<FunctionConfsInfo> getFunctionConfs() {
            return functionConfs;
        }

        public void setFunctionConfs(List<FunctionConfsInfo> functionConfs) {
            this.functionConfs = functionConfs;
        }
    }
}
