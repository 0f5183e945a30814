package qn.qianniangy.net.shop.entity;

/**
 * EventBus event of the spec picker: id is the chosen attribute's id; type 1 the default pick made
 * when a group is shown, type 2 a pick by the user.
 */
public class GoodActionEvent {

    private int id;
    private int type;

    public GoodActionEvent(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
