package duia.living.sdk.core.helper.jump;

/**
 * Hands the data of the class being opened to the live module: the room and viewer (lvData) and
 * the room's function settings (dataBean).
 */
public class LVDataTransfer {
    private static volatile LVDataTransfer instance;

    private LvData lvData = new LvData();
    private DataBean dataBean = new DataBean();

    public static LVDataTransfer getInstance() {
        if (instance == null) {
            synchronized (LVDataTransfer.class) {
                if (instance == null) {
                    instance = new LVDataTransfer();
                }
            }
        }
        return instance;
    }

    public LvData getLvData() {
        return lvData;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    /** Room and viewer; action is a bit set of the viewer's rights, read with containAction. */
    public static class LvData {
        public boolean isLogin;
        public int action;
        public String liveId;
        public String groupId;
        public String username;
        public String play_pass;

        public boolean containAction(int flag) {
            return (action & flag) == flag;
        }
    }

    /** Room functions ("share", "night", ...) and their timings in seconds. */
    public static class DataBean {
        public String function;
        public boolean isSkinStatus;
        public boolean isChatPanel;
        public int nightTime;
        public int shareTime;
        public int shareContinueTime;
    }
}
