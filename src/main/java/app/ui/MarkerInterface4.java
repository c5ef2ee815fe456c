package app.ui;

/*
* @Description:  标记接口
*/
public interface MarkerInterface4 {
}
