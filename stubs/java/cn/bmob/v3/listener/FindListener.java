package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/**
 * Replacement for the Bmob SDK's query callback (the SDK is not served). Callers subclass it with
 * the row class as type argument; BmobQuery reads the table name from that argument.
 */
public abstract class FindListener<T> {

    public abstract void done(List<T> list, BmobException e);
}
