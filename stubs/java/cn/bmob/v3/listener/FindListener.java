// Stand-in for the Bmob SDK's cn.bmob.v3.listener.FindListener. Subclass it with the row type,
// e.g. new FindListener<News>() {...}: BmobQuery reads T from that generic superclass.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
