/*
 * Pairs a banner network class with its server parameter; equality and hash use both, so the same
 * class with units a and b makes two different beans.
 */
package com.veltatro.ads;

public class BannerBean {
    private Class<?> mNetworkClass;
    private String mServerParameter;

    public BannerBean(Class<?> pNetworkClass, String pServerParameter) {
        mNetworkClass = pNetworkClass;
        mServerParameter = pServerParameter;
    }

    public Class<?> getNetworkClass() {
        return mNetworkClass;
    }

    public String getServerParameter() {
        return mServerParameter;
    }

    @Override
    public boolean equals(Object pObject) {
        if (!(pObject instanceof BannerBean)) {
            return false;
        }
        BannerBean bannerBean = (BannerBean) pObject;
        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return mNetworkClass.equals(bannerBean.mNetworkClass) && mServerParameter.equals(bannerBean.mServerParameter);
    }

    @Override
    public int hashCode() {
        return 31 * mNetworkClass.hashCode() + mServerParameter.hashCode();
    }
}
