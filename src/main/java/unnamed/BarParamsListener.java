package unnamed;

public interface BarParamsListener {
    /**
     * 接收状态栏参数
     *
     * @param barParams 状态栏参数
     */
    void onBarParamsChange(com.gyf.immersionbar.u52a barParams);
}
