package qn.qianniangy.net.index.entity;

/**
 * EventBus event of the cleaning screens: type 0 an order was rated (id is the order id),
 * type 1 a service order was completed.
 */
public class CleanEvent {

    private int type;
    private String id;

    public CleanEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
