package duia.duiaapp.login.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of users/getUserVip: the skus the user holds VIP for. Stored with the user as JSON.
 */
public class UserVipEntity implements Serializable {
    private List<Long> skuIds;

    public List<Long> getSkuIds() {
        return skuIds;
    }
}
