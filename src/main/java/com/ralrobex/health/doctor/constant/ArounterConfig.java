/*
 * Builds a fixed lookup from route path strings to the screen classes they open, filled once by
 * the static block when the class is first loaded. Callers look up a path in AROUNT_LIST and get a
 * class back; the values include classes from both the activities and the fragments packages, so
 * code that uses a result has to deal with either kind. NEED_LOGIN_KEYS is a separate list of path
 * strings kept beside the map.
 */
package com.ralrobex.health.doctor.constant;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.activities.AllDisLiveActivity;
import com.ralrobex.health.doctor.activities.AppInActivity;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.CollectionArticleActivity;
import com.ralrobex.health.doctor.activities.CollectionVideoActivity;
import com.ralrobex.health.doctor.activities.RankOrderActivity;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.doctor.CollectionDoctorActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.doctor.DoctorsLiveActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorsLiveHomeActivity;
import com.ralrobex.health.doctor.activities.doctor.QuestionDetailActivity;
import com.ralrobex.health.doctor.activities.doctor.QuickFindDoctorActivity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.activities.hospital.QuickFindHospitalsActivity2;
import com.ralrobex.health.doctor.activities.message.InteractMessageActivity;
import com.ralrobex.health.doctor.activities.message.SystemMessageActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.MyCollectedPostActivity;
import com.ralrobex.health.doctor.activities.sick_friends.ShareContentActivity;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.activities.user.health.GoodsDetailActivity;
import com.ralrobex.health.doctor.activities.user.health.HealthNewActivity;
import com.ralrobex.health.doctor.activities.user.health.HealthNewMoreGoodsActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.fragments.MainHealthScienceFragment;
import com.ralrobex.health.doctor.fragments.MainLiveFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.MainSickFriendsFragment;

import bravebex.activity.CallSelectorActNew;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 配置路由时使用，有path和类名即可
 */
public class ArounterConfig {
    /**
     * Holds route paths as plain strings; it is created empty and nothing in this class adds to
     * it.
     */
    public static LinkedList<String> NEED_LOGIN_KEYS = new LinkedList<>();

    /**
     * Raw Class values let one map hold types from different hierarchies; a path that is not a key
     * yields null from get, so each lookup needs a null check.
     */
    public static HashMap<String, Class> AROUNT_LIST = new HashMap<>();

    static {
        // Keys are matched exactly and case-sensitively, spelling included, so a path such as
        // articalDetail or qestionDetails must be sent exactly as written here.
        AROUNT_LIST.put("disLiveBroadcastList", AllDisLiveActivity.class);
        // This value, like those for convalescentCommunity and healthScience, comes from the
        // fragments package rather than an activities package.
        AROUNT_LIST.put("doctorLiveBroadcastList", MainLiveFragment.class);
        AROUNT_LIST.put("doctorLiveBroadcastDetail", VideoActivity.class);

        AROUNT_LIST.put("webView", HealthScienceContentActivity.class);
        AROUNT_LIST.put("articalDetail", HealthScienceContentActivity1.class);

        AROUNT_LIST.put("convalescentCommunity", MainSickFriendsFragment.class);
        AROUNT_LIST.put("convalescentCommunityDetail", CircleIndexActivity3.class);
        AROUNT_LIST.put("postDetail", CardDetailsActivity2.class);


        AROUNT_LIST.put("doctorMainPage", DoctorNew2Activity.class);
        AROUNT_LIST.put("hospitalMainPage", HospitalIndexActivity3.class);

        AROUNT_LIST.put("healthScience", MainHealthScienceFragment.class);
        // Two paths may share one class; the map only goes from path to class, so the class alone
        // cannot tell which path opened it.
        AROUNT_LIST.put("shortVideoDetail", ShortVideoActivity.class);
        AROUNT_LIST.put("shortVideoDetailMessage", ShortVideoActivity.class);


        AROUNT_LIST.put("applyIn", AppInActivity.class);

        AROUNT_LIST.put("doctorVerify", ApplyDoctorInfoNewActivity.class);


        AROUNT_LIST.put("findDoctor", QuickFindDoctorActivity.class);
        AROUNT_LIST.put("findHospital", QuickFindHospitalsActivity2.class);

        // Same target for both paths; anything that tells the two lists apart has to travel with
        // the request, because this map cannot supply it.
        AROUNT_LIST.put("fuDanList", RankOrderActivity.class);
        AROUNT_LIST.put("beiDaList", RankOrderActivity.class);

        AROUNT_LIST.put("doctorCollection", CollectionDoctorActivity.class);
        AROUNT_LIST.put("liveCollection", CollectionVideoActivity.class);
        AROUNT_LIST.put("articleCollection", CollectionArticleActivity.class);
        AROUNT_LIST.put("postCollection", MyCollectedPostActivity.class);

        AROUNT_LIST.put("seminarDetail", SpecialDetailActivity.class);

        AROUNT_LIST.put("convalescentCommunityArtical", ShareContentActivity.class);

        // This target lives outside the com.ralrobex.health.doctor package.
        AROUNT_LIST.put("onlineInquiry", CallSelectorActNew.class);
        AROUNT_LIST.put("qestionDetails", QuestionDetailActivity.class);

        AROUNT_LIST.put("userMessageList", InteractMessageActivity.class);
        AROUNT_LIST.put("systemMessageList", SystemMessageActivity.class);

        AROUNT_LIST.put("articleDetailMessage", HealthScienceContentActivity1.class);
        AROUNT_LIST.put("postDetailMessage", CardDetailsActivity2.class);


        AROUNT_LIST.put("doctorManagerPage", MainActivity.class);


        AROUNT_LIST.put("creditShopHome", HealthNewMoreGoodsActivity.class);
        AROUNT_LIST.put("creditGoodsDetail", GoodsDetailActivity.class);
        AROUNT_LIST.put("healthCreditPage", HealthNewActivity.class);

        // A put with a key already present replaces the old value without any error, so each path
        // here must stay unique to keep its own target.
        AROUNT_LIST.put("liveForum", DoctorsLiveHomeActivity.class);
        AROUNT_LIST.put("forumList", DoctorsLiveActivity.class);
    }
}
