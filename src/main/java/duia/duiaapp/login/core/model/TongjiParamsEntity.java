/*
 * Read-only holder of the saved sku, scene, position, chat id and option ids. It has no setters or
 * constructor, so its fields keep 0 or null unless they are filled when the saved JSON is read.
 */
package duia.duiaapp.login.core.model;

/**
 * Statistics parameters saved as JSON in AppPreferences (tongji params).
 */
public class TongjiParamsEntity {
    private int sku;
    private String scene;
    private String position;
    private String chatId;
    private String optionIds;

    public int getSku() { return sku; }
    public String getScene() { return scene; }
    public String getPosition() { return position; }
    public String getChatId() { return chatId; }
    public String getOptionIds() { return optionIds; }
}
