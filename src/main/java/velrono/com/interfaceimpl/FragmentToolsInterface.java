/*
 * Declares fragment callbacks: a type code, view setup and overloaded resume hooks taking an
 * activity, a loading flag or string arguments, each returning a boolean.
 */
package velrono.com.interfaceimpl;

import android.app.Activity;

public interface FragmentToolsInterface {
    public int getFargmentType();
    public void initView();
    public boolean onFragmentResume();
    public boolean onFragmentResume(Activity act,String ... content);
    public boolean onFragmentResume(Activity act);
    public boolean onFragmentResume(Activity act, boolean showLoading);
    public boolean onFragmentResume(Activity act,boolean showLoading, String ... content);
}
