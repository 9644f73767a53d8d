/*
 * Holds the guide screen's configuration returned by the guideline request: theme colors and
 * backgrounds kept as strings, a list of roles and a list of function cards. A card can carry a
 * second-level menu of options, and each option can carry its own list of text entries, which
 * gives three levels of nesting. The nested classes are plain getter and setter holders, except
 * GuidePopOptionBean, which is built through constructors and also serves as an ItemTextInterface
 * item.
 */
package com.evdanix.guide.bean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GuideInfoBean{
    private int appType;

    //对话框背景
    private String paramChatBackground;

    // 主按钮背景颜色
    private String paramColorButton;

    // 主按钮点击色
    private String paramColorButtonClick;

    //按钮点击字体色
    private String paramColorButtonClickFont;

    //主按钮字体色
    private String paramColorButtonFont;

    //聊天框背景
    private String paramColorCardBackground;

    //中文字体色
    private String paramColorCardCn;

    //英文字体色
    private String paramColorCardEn;

    // 人格内容
    private List<Role> paramRoleJson;

    // 各个功能卡片
    private List<VCerbalTrickJson> verbalTrickJson;

    /**
     * One role that a card can speak as: an avatar URL, a name, a role type string and the colors
     * for its avatar backing and bubble text. Its fields have no defaults beyond null and 0.
     */
    public static class Role{
        public String getBoxColor() {
            return boxColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        //头像底色
        private String boxColor;
        //聊天气泡字体颜色
        private String fontColor;

        /**
         * Numeric id. Cards refer to a role through a String roleId and text entries through an
         * int roleId, and nothing in this class links either of them to this id.
         */
        private int id;
        private String headUrl;
        private String username;

        //英文人格标识
        private String roleType;

        public void setBoxColor(String boxColor) {
            this.boxColor = boxColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getId() {
            return id;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getUsername() {
            return username;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
    /**
     * Card for one function; children holds the next menu level and is null when no list was set.
     */
    public static class VCerbalTrickJson {

        //模块标识
        private int moduleId = -1;

        //功能类型标识
        private int type;

        //中文名
        private String cn;

        //英文名
        private String en;

        // 功能 小图标
        private String icon;
        // 功能描述名
        private String name;

        //网页链接
        private String windowUrl;

        // 人格
        private String roleId;

        // 人格对话
        private String roleTalk;

        //二级菜单
        private java.util.List<GuidePopOptionBean> children;

        /**
         * Null until setChildren runs, so code that shows the submenu has to allow for a missing
         * list.
         */
        public List<GuidePopOptionBean> getChildren() {
            return children;
        }

        public String getCn() {
            return cn;
        }

        public String getEn() {
            return en;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Returns -1 for a card whose moduleId was never set, so 0 is not the unset value here.
         */
        public int getModuleId() {
            return moduleId;
        }

        public String getName() {
            return name;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleTalk() {
            return roleTalk;
        }

        public int getType() {
            return type;
        }

        public String getWindowUrl() {
            return windowUrl;
        }

        public void setChildren(List<GuidePopOptionBean> children) {
            this.children = children;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setRoleTalk(String roleTalk) {
            this.roleTalk = roleTalk;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWindowUrl(String windowUrl) {
            this.windowUrl = windowUrl;
        }
    }
    /**
     * Menu option built through one of three constructors. Only the seven-argument constructor
     * sets name, optionId, type, statisticsParam and children; otherwise these stay null or 0
     * until their setters run.
     */
    public static class GuidePopOptionBean implements ItemTextInterface{
        private String optionText; // 标题
        private String optionUrl;
        private String statisticsParam;

        /**
         * Parameter order differs from field order: statisticsParam comes first and optionText
         * last, so check the positions when calling it.
         */
        public GuidePopOptionBean(String statisticsParam, String optionUrl, List<GuidePopOptionTextBean> children, String name, int optionId, int type, String optionText) {
            this.statisticsParam = statisticsParam;
            this.optionUrl = optionUrl;
            this.children = children;
            this.name = name;
            this.optionId = optionId;
            this.type = type;
            this.optionText = optionText;
        }

        /**
         * Text-only option: statisticsParam, name and children stay null, and optionId and type
         * stay 0.
         */
        public GuidePopOptionBean(String optionText) {
            this.optionText = optionText;
        }

        /**
         * Option with a link and text. There is no setter for optionUrl, so the constructors are
         * the only way to set it in code.
         */
        public GuidePopOptionBean(String optionUrl, String optionText) {
            this.optionUrl = optionUrl;
            this.optionText = optionText;
        }

        private java.util.List<GuidePopOptionTextBean> children;

        private String name;
        private int optionId;
        private int type;

        public List<GuidePopOptionTextBean> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public int getOptionId() {
            return optionId;
        }

        public String getOptionText() {
            return optionText;
        }

        /**
         * Null unless the seven-argument constructor or setStatisticsParam supplied it.
         */
        public String getStatisticsParam() {
            return statisticsParam;
        }

        @NotNull
        @Override
        public String getText() {
            return optionText;
        }

        public int getType() {
            return type;
        }

        @NotNull
        @Override
        public String getUrl() {
            // Returns an empty string for an entry built with the one-argument constructor.
            return optionUrl == null ? "" : optionUrl;
        }

        public void setChildren(List<GuidePopOptionTextBean> children) {
            this.children = children;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        /**
         * Also changes what getText returns, because both methods read optionText.
         */
        public void setOptionText(String optionText) {
            this.optionText = optionText;
        }

        public void setStatisticsParam(String statisticsParam) {
            this.statisticsParam = statisticsParam;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Leaf entry under an option: a name, a type, and a role id with that role's line. Unlike the
     * String roleId on a card, this roleId is an int.
     */
    public static class GuidePopOptionTextBean {

        private String name;
        private int roleId;
        private String roleTalk;
        private int type;

        public String getName() {
            return name;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoleTalk() {
            return roleTalk;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleTalk(String roleTalk) {
            this.roleTalk = roleTalk;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    public int getAppType() {
        return appType;
    }

    /**
     * Color and background values come back exactly as stored strings; nothing in this class
     * parses or checks their format.
     */
    public String getParamChatBackground() {
        return paramChatBackground;
    }

    public String getParamColorButton() {
        return paramColorButton;
    }

    public String getParamColorButtonClick() {
        return paramColorButtonClick;
    }

    public String getParamColorButtonClickFont() {
        return paramColorButtonClickFont;
    }

    public String getParamColorButtonFont() {
        return paramColorButtonFont;
    }

    public String getParamColorCardBackground() {
        return paramColorCardBackground;
    }

    public String getParamColorCardCn() {
        return paramColorCardCn;
    }

    public String getParamColorCardEn() {
        return paramColorCardEn;
    }

    public List<Role> getParamRoleJson() {
        return paramRoleJson;
    }

    /**
     * Returns the held list object, or null when none was set; callers get the list itself, so
     * changes made through it affect this bean.
     */
    public List<VCerbalTrickJson> getVerbalTrickJson() {
        return verbalTrickJson;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setParamChatBackground(String paramChatBackground) {
        this.paramChatBackground = paramChatBackground;
    }

    public void setParamColorButton(String paramColorButton) {
        this.paramColorButton = paramColorButton;
    }

    public void setParamColorButtonClick(String paramColorButtonClick) {
        this.paramColorButtonClick = paramColorButtonClick;
    }

    public void setParamColorButtonClickFont(String paramColorButtonClickFont) {
        this.paramColorButtonClickFont = paramColorButtonClickFont;
    }

    public void setParamColorButtonFont(String paramColorButtonFont) {
        this.paramColorButtonFont = paramColorButtonFont;
    }

    public void setParamColorCardBackground(String paramColorCardBackground) {
        this.paramColorCardBackground = paramColorCardBackground;
    }

    public void setParamColorCardCn(String paramColorCardCn) {
        this.paramColorCardCn = paramColorCardCn;
    }

    public void setParamColorCardEn(String paramColorCardEn) {
        this.paramColorCardEn = paramColorCardEn;
    }

    public void setParamRoleJson(List<Role> paramRoleJson) {
        this.paramRoleJson = paramRoleJson;
    }

    public void setVerbalTrickJson(List<VCerbalTrickJson> verbalTrickJson) {
        this.verbalTrickJson = verbalTrickJson;
    }
}
