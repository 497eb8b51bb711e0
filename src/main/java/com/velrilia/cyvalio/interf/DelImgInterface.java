/*
 * Callback that asks its implementer to delete the image at imgPos.
 */
package com.velrilia.cyvalio.interf;

public interface DelImgInterface {
    void delImage(int imgPos);
}
