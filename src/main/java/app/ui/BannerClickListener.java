package app.ui;

 /**
  * One abstract method, so a lambda can implement it.
  */
 public interface BannerClickListener {
    /**
     * 当 banner 被点击时调用的回调函数。
     */
    void OnBannerClick(Object data,int postion);
}
