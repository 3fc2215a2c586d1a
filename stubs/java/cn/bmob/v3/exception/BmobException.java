// Stand-in for the Bmob SDK's cn.bmob.v3.exception.BmobException.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
