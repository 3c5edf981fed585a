// Stand-in for the ad SDK's ad types: only those the project asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER,
    AD_INTERSTITIAL,
    AD_STIMULATE_DOWNLOAD
}
