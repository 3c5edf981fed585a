/*
 * Holds the ad position IDs and app credentials as string constants. It also collects the position
 * IDs into Ad_Lis, whose index is the numeric code that Banner.Load and Interstitial.Load accept.
 * Entries 0 to 10 are the eleven horizon interstitial IDs, 11 to 14 the four banner IDs, and 15
 * and 16 the two stimulate IDs, seventeen entries in all.
 */
package com.mi;

import java.util.ArrayList;

public final class Constants {
    /**
     * These two IDs sit at Ad_Lis indices 15 and 16, after all the interstitial and banner IDs.
     */
    public static final String Stimulate_AD_1 = "YOUR_STIMULATE_AD_1_POS_ID";
    public static final String Stimulate_AD_2 = "YOUR_STIMULATE_AD_2_POS_ID";

    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * WARNING: placeholder value.
     */
    public static final String APP_TOKEN = "fake_app_token";

    /**
     * WARNING: placeholder value.
     */
    public static final String APP_KEY = "fake_app_key";



    public static final String HORIZON_INTERSTITIAL_AD_1 = "YOUR_HORIZON_INTERSTITIAL_AD_1_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_2 = "YOUR_HORIZON_INTERSTITIAL_AD_2_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_3 = "YOUR_HORIZON_INTERSTITIAL_AD_3_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_4 = "YOUR_HORIZON_INTERSTITIAL_AD_4_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_5 = "YOUR_HORIZON_INTERSTITIAL_AD_5_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_6 = "YOUR_HORIZON_INTERSTITIAL_AD_6_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_7 = "YOUR_HORIZON_INTERSTITIAL_AD_7_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_8 = "YOUR_HORIZON_INTERSTITIAL_AD_8_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_9 = "YOUR_HORIZON_INTERSTITIAL_AD_9_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_10 = "YOUR_HORIZON_INTERSTITIAL_AD_10_POS_ID";

    public static final String HORIZON_INTERSTITIAL_AD_11 = "YOUR_HORIZON_INTERSTITIAL_AD_11_POS_ID";

    /**
     * The test IDs for interstitial, banner and stimulate ads are not added to Ad_Lis, so no Load
     * code reaches them.
     */
    public static final String HORIZON_INTERSTITIAL_AD_test = "YOUR_HORIZON_INTERSTITIAL_AD_TEST_POS_ID";

    public static final String BANNER_AD_1 = "YOUR_BANNER_AD_1_POS_ID";

    public static final String BANNER_AD_2 = "YOUR_BANNER_AD_2_POS_ID";

    public static final String BANNER_AD_3 = "YOUR_BANNER_AD_3_POS_ID";

    public static final String BANNER_AD_4 = "YOUR_BANNER_AD_4_POS_ID";

    public static final String BANNER_AD_test = "YOUR_BANNER_AD_TEST_POS_ID";

    public static final String Stimulate_AD_test = "YOUR_STIMULATE_AD_TEST_POS_ID";

    public static final String AppKEY = "YOUR_APP_KEY";

    public static final String AppSecret = "YOUR_APP_SECRET";


    // Indexed by the ad code passed to Load().
    public static final ArrayList<String> Ad_Lis = new ArrayList<String>(){
        {
            // The list is filled by the instance initializer of an anonymous ArrayList subclass
            // and stays mutable behind its final reference. Order is the contract: inserting or
            // removing an entry shifts every later index and changes which ad each code loads. For
            // example, Banner's code 11 would no longer reach BANNER_AD_1.
            add(Constants.HORIZON_INTERSTITIAL_AD_1);
            add(Constants.HORIZON_INTERSTITIAL_AD_2);
            add(Constants.HORIZON_INTERSTITIAL_AD_3);
            add(Constants.HORIZON_INTERSTITIAL_AD_4);
            add(Constants.HORIZON_INTERSTITIAL_AD_5);
            add(Constants.HORIZON_INTERSTITIAL_AD_6);
            add(Constants.HORIZON_INTERSTITIAL_AD_7);
            add(Constants.HORIZON_INTERSTITIAL_AD_8);
            add(Constants.HORIZON_INTERSTITIAL_AD_9);
            add(Constants.HORIZON_INTERSTITIAL_AD_10);
            add(Constants.HORIZON_INTERSTITIAL_AD_11);

            // Banner.Load's codes 11 to 14 land on these four entries.
            add(Constants.BANNER_AD_1);
            add(Constants.BANNER_AD_2);
            add(Constants.BANNER_AD_3);
            add(Constants.BANNER_AD_4);

            add(Constants.Stimulate_AD_1);
            add(Constants.Stimulate_AD_2);

        }
    };

}
