package qn.qianniangy.net.index.ui;

/**
 * 资料列表（extras title、id、type），与 PermissListActivity 相同
 */
public class PermissNextActivity extends PermissListActivity {
}
