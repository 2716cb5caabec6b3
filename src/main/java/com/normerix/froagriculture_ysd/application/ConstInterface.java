/*
 * Declares setup methods; ConstImpl's init calls initExist only on first launch.
 */
package com.normerix.froagriculture_ysd.application;

public interface ConstInterface {
    public void init();
    public void initExist();
}
