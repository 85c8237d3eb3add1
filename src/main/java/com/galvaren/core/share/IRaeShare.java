/*
 * Contract for anything that can share a ShareEntity.
 */
package com.galvaren.core.share;

public interface IRaeShare {
    void share(ShareEntity entity);
}
