package unnamed;

public interface ResultListener extends BaseCallback {
    /**
     * 获取字符串数据
     * @param data 字符串对象
     */
    void onResult(String data);
}
