package pay.clientZfb;

/**
 * Where a purchase page is opened from; getType is the position passed to the wap pages.
 */
public enum PayClientType {
    other("other"), video("video"), my("my");

    private final String type;

    PayClientType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
