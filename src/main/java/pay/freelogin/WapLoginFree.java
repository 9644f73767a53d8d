/*
 * Holds the optional query values of a signed-in wap address. NewWapLoginUrlUtil reads each field
 * through its getter and appends it under the same key.
 */
package pay.freelogin;

/**
 * Parameters of a wap page opened signed in (see NewWapLoginUrlUtil); unset ones are left out.
 */
public class WapLoginFree {
    /**
     * Each field is appended only when CommonUtils.checkString accepts it. Null, blank or "null"
     * values leave the key out of the address entirely, rather than sending it empty.
     */
    private String sku;
    private String comId;
    private String channel;
    private String scene;
    private String position;
    private String serialNumber;
    private String idfaOrImei;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIdfaOrImei() {
        return idfaOrImei;
    }

    public void setIdfaOrImei(String idfaOrImei) {
        this.idfaOrImei = idfaOrImei;
    }
}
