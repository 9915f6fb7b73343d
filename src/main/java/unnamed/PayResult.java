package unnamed;

/**
 * A purchase order the service placed: the order's channel value, which the server hands back as the order's id
 * (PayManager checks the order by it).
 */
public class PayResult {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return channel;
    }
}
