package unnamed;

/** An order's state as the server answers it (parsed from its JSON): the order id and its status code. */
public class OrderStatus {
    private String orderId;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
