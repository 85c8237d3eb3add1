/*
 * Two-method callback contract: onBackNormal plus a boolean isWantGoback query.
 */
package fm.jiecao.jcvideoplayer_lib;

public interface JCBackNormalListener {
    void onBackNormal();

    boolean isWantGoback();
}
