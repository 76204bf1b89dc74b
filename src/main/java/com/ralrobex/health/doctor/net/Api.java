/*
 * Catalogues the server endpoints as enum constants, each holding the path that ApiRequest passes
 * to Retrofit as the request URL, resolved against the base host. Besides its fixed path, each
 * constant carries one mutable RequestData slot set through setRequestData, which returns the same
 * constant so calls can be chained. Because enum constants are single shared instances, that slot
 * is global: a later set on the same constant replaces the earlier data for every holder.
 */
package com.ralrobex.health.doctor.net;

public enum Api {

    /**
     * Callers reference the constant name, not the path, and several names below map to the same
     * path, so changing one path can leave a twin unchanged.
     */
    rapidEnrollment("service/rapidEnrollment"), //快速注册
    login("service/loginByMobile"),              //快速登录
    /**
     * Unlike the others, this path is taken from HostManager.HostList rather than written here.
     */
    uploadFile(HostManager.HostList.uploadUrl),//文件上传
    logout("service/logout"),                     //注销
    sendCode("service/sendMsg"),                 //发送验证码
    register("service/registerByMobile"),        //注册
    registerGuest("service/regGuest"),            //匿名注册
    forgetPassword("service/fgtPwd"),            //忘记密码
    changeUserInfo("service/changeBaseInfo"),    //修改基本信息
    invalidAccount("service/invalidAccount"),    //账号注销
    changePassword("service/changePwd"),        //修改密码
    userSetting("service/userSetting"),            //用户声音开关
    feedBack("service/feedBack"),                //反馈意见

    /**
     * Several endpoints come in numbered forms, for example videoList and videoList3; each form is
     * a separate path and the number is sent exactly as written.
     */
    firstPageData("service/indexData/2"),        //获取首页数据
    docIndexData("service/docIndexData/1"),
    firstSearch("service/indexSearch"),            //首页搜索
    videoList("service/videoList"),                //获取最新视频数据
    videoList3("service/videoList/3"),
    /**
     * Same path as videoList3, so both constants reach one endpoint.
     */
    videoListNew("service/videoList/3"),
    getVideoById("service/getVideo/1"),
    docDeptList("service/docDeptList"),
    doctorVideos("service/doctorVideos/3"),
    doctorsIsCollect("service/doctorsIsCollect"),//根据专家id查询专家是否已被收藏
    searchVideos("service/getVideosByStr"),        //搜索视频
    /**
     * Differs from searchVideos only by the /2 segment and from searchNewVideos by /1.
     */
    searchVideos2("service/getVideosByStr/2"),      //搜索视频
    docServ("service/docClient/docServ"),            //医生端服务接口
    searchNewVideos("service/getVideosByStr/1"),
    readVideo("service/readVideo"),                //阅读视频
    zan("service/like/1"),                        //点赞接口
    /**
     * Same path as the vote constant further down.
     */
    zan2("service/vote/vote"),                        //点赞接口
    /**
     * Same path as zan, so the tag like and the zan like reach one endpoint.
     */
    zanTag("service/like/1"),                     //标签点赞接口
    isLiked("service/isLiked"),                    //查询是否点赞
    resVideo("service/resVideo"),                //查询是否订阅
    resNewVideo("service/resNewVideo"),            //查询是否订阅
    delResVideo("service/delResVideo"),            //取消订阅
    doctorList("service/doctorList"),            //专家科室列表
    collectionVideos("service/collectionVideos"),//我收藏的视频列表
    collectionDoctors("service/collectionDoctors"),//我收藏的专家列表
    doctorInfo("service/doctorInfo"),            //获取专家信息
    searchDoctor("service/getDoctorsByStr/1"),    //搜索专家
    doctorSearchIndex("service/doctorSearchIndex"),//专家搜索默认
    listHotHos("service/listHotHos"),            //热门医院
    moreGoodAt("service/moreGoodAt"),            //更多擅长疾病
    moreIntro("service/moreIntro"),                //更多介绍
    roomMsgList("service/roomMsgList"),            //聊天室消息
    chatToRoom("service/chatToRoom"),            //发送聊天室消息
    person("service/person"),                    //个人签名个人基本信息
    questionList("service/questionList"),        //问题列表
    getTagList("service/tagList"),                //获取标签
    changeUserTag("service/changeUserTag"),        //修改用户标签
    historySearch("service/historySearch"),        //历史搜索
    clearHistorySearch("service/clearHistorySearch"),        //清空历史搜索

    myQuestionList("service/myQuestionList"),    //我的问题列表

    articleList("service/articleList/2"),        //最新文章
    articleList5("service/articleList/5"),        //最新文章带广告
    articleAdList5("service/articleAdList/5/1"),        //最新文章带广告
    articleList3("service/articleList/3"),      //最新文章
    /**
     * Despite its name, this points at articleAdList/4/1, not articleList/4.
     */
    articleList4("service/articleAdList/4/1"),  //最新文章带后台动态广告
    userPref("service/userPref"),                //用户偏好
    docContent("service/docContent/2"),          //医生推荐列表
    collectionArticles("service/collectionArticles/1"),//我收藏的文章列表
    getArticleById("service/getArticleById"),    //获取文章详情
    searchArticles("service/getArticlesByStr/1"),    //搜索文章
    readArticle("service/readArticle"),            //阅读文章
    collect("service/collect"),                    //收藏视频、文章
    /**
     * Same path as isCollected.
     */
    collectedState("service/isCollected"),        //收藏状态查询
    collectCancel("service/delCollect"),        //取消收藏视频、文章
    /**
     * Differs from collectCancel, which uses delCollect, although both comments describe the same
     * action.
     */
    cancelCollect("service/cancelCollect"),            //取消收藏视频、文章

    getHos("service/getHos/2"),                    //获取医院
    listHosByStr("service/listHosByStr"),        //医院模糊搜索
    rankDeptList("service/rankDeptList"),        //科室排名
    hosRankList("service/hosRankList"),            //医院排名
    getDoctorsByDisease("service/getDoctorsByDisease"), //疾病擅长专家
    listComments("service/listComments"),       //评论列表
    saveComment("service/saveComment"),         //添加评论
    /**
     * Starts with a slash, unlike most paths here; when resolved as a relative URL, a leading
     * slash replaces the whole path of the base host.
     */
    getCommentById("/mgdb/getCommentById"),     //获取一条评论
    getPost("service/getPost"),                 //获取帖子详情
    updateComment("service/updateComment"),     //更新评论
    getAttentionCircle("service/getAttentionCircle"),//获取我的圈子列表

    circleHomePage("service/circleHomePage"),
    circleHomePageNew("service/circleHomePage/1"),
    attentionCircle("service/attentionCircle"),        //关注圈子
    unfollowCircle("service/unfollowCircle"),        //取消关注
    postsOfMyCircles("service/postsOfMyCircles"),            //关注的圈子中的帖子
    circleList("service/circleList/2"),    	  //推荐圈子
    circleList1("service/circleList/1"),     //推荐圈子
    getRecPosts("service/getRecPosts"),                    //推荐帖子
    /**
     * Also slash-prefixed, as are comDeptList, updateUserSetting, myArticleById, myArticleList,
     * pubArticle, updDocInfo and insertQst.
     */
    postList("/service/postList/1"),                    //最新帖子
    postsOfCircle("service/postsOfCircle"),            //圈子中帖子
    addPost("service/addPost/1"),                            //圈子中帖子
    getCircleByStr("service/getCircleByStr/1"),            //搜索圈子
    getCircleByStr2("service/getCircleByStr/2"),            //搜索圈子
    circleInfo("service/circleInfo"),                    //圈子信息
    circleDoctor("service/circleDoctor/1"),                //圈子、直播室 专家
    contentList("service/contentList"),                    //圈子、直播室 内容

    delComment("service/delComment"),                        //删除评论
    likeComment("service/likeComment"),                    //点赞评论
    myCollectedPosts("service/myCollectedPosts"),            //我收藏的帖子列表
    listHos("service/listHos"),                        //医院列表
    /*点赞*/
    delLike("service/delLike"),                        //取消点赞
    /**
     * delLike, delLikeTag and cancelLike are three distinct paths.
     */
    delLikeTag("service/delLike/1"),                        //取消点赞
    cancelLike("service/cancelLike"),                        //取消点赞
    getVideosByCid("service/getVideosByCid"),            //根据直播室或话题 的id查询视频直播列表
    getVideosByCidNew("service/getVideosByCid/1"),        //根据直播室或话题 的id查询视频直播列表
    adList("service/adList"),                            //广告列表
    getResVideoByUid("service/getResVideoByUid"),        //订阅消息已读
    activateCard("service/activateCard"),                //激活儿童卡
    startApp("mgdb/log/startApp"),                    //app启动时的东西
    /**
     * startApp sits under mgdb/log while this one keeps the service prefix.
     */
    oldStartApp("service/startApp"),                    //app启动时的东西
    isAttentionCircle("service/isAttentionCircle"),                    //查询是否已关注
    isCollected("service/isCollected"),                    //根据主键查询收藏状态

    shortVideoList("service/shortVideoList/2"),                    //短视频列表
    getApplicationEnter("service/getApplicationEnter"), //入口配置
    /**
     * Differs from getApplicationEnter only by the /1 segment; applicationEnter is a separate
     * path.
     */
    getApplicationEnter1("service/getApplicationEnter/1"), //入口配置
    applicationEnter("service/applicationEnter"),//应用入口
    tagListByType("service/tagListByType"),        //根据标签类型查询标签列表
    likeTagListByType("service/likeTagListByType"),        //根据用户喜好查询标签列表
    recArticleList("service/recArticleList/1"),    //根据标签查询推荐文章 --首页文章列表
    comDeptList("/service/comDeptList"),        //常用科室查询

    shortVideoDetail("service/getShortVideo/2"),        //short_video主键查询
    trainWatchRecord("mgdb/log/trainWatchRecord"),  //儿童卡__点击学习训练
    watchRecordInfo("mgdb/HCTrain/watchRecordInfo"),//根据视频主键查询观看记录
    errorRecord("mgdb/HCTrain/errorRecord"),//记录儿童卡问题
    getVideoListByDis("service/getVideoByDis/2"),//根据疾病id查询相关视频
    childComments("service/childComments"),//根据父id查询子评论列表
    doctorDetail("service/doctorDetail/1"),//专家详情

    //专家端及医患会话
    saveQuestion("service/saveQuestion"),//保存患者会话记录主表
    docQuestionList("service/docQuestionList"),//查询医生名下的  问题列表
    tabsByType("service/tabsByType"),//根据tag_id查询相关标签列表
    question("service/question"),//患者提出问题
    docQstDisList("service/docQstDisList"),//疾病_问题 下的 问题列表
    answerInfo("service/answerInfo"),//详情
    getUserInfo("service/getUserInfo"),
    setPwd("service/setPwd"),
    //激励广场
    awardRecord("service/awardRecord"),
    awardTodayRecord("service/awardTodayRecord"),
    award("service/award"),
    //话题详情
    subjectDetail("service/subjectDetail/1"),
    subjectContentList("service/subjectContentList/5"),
    /**
     * Same path as subjectContentList.
     */
    subjectContentList5("service/subjectContentList/5"),

     deletePost("service/deletePost"),

    addrList("service/addrList"),
    addr("service/addr"),
    /**
     * These three sit under integral-service rather than service.
     */
    exchangeGoods("integral-service/integral/exchangeGoods"),
    myExchangeRecords("integral-service/integral/myExchangeRecords"),
    exchangeRecordDetail("integral-service/integral/exchangeRecordDetail"),

    share("service/share"),
    modifyAppEnter("service/modifyAppEnter"),
    shareConfig("service/shareConfig"),
    hotComments("service/hotComments"),

    vDis("service/vDis"),
    vDis1("service/vDis/1"),
    searchDiseases("service/searchDiseases"),
    diseases("service/diseases"),

    /**
     * Shares the push/pushMsg prefix with unReadNum and readMsg but, unlike them, has no leading
     * slash.
     */
    msgList("push/pushMsg/msgList"),//消息列表
    unReadNum("/push/pushMsg/unReadNum"),//未读数量
    readMsg("/push/pushMsg/readMsg"),//标记已读

    /**
     * This group shares the third-part prefix rather than service.
     */
    getHehuanToken("third-part/hehuan/obtainToken"),//获取合瀚测评token
    productInfo("third-part/hehuan/productInfo"),//可做的测评
    hHPLogList("third-part/hehuan/hHPLogList"),//根据用户id查询合幻评级列表前端入口
    expByUid("third-part/hehuan/expByUid"),//根据用户id查询评测

    listHosDoctors("service/listHosDoctors/1"),//搜过医院带出的专家

    getSVideoByStr("service/getSVideoByStr/1"),//根据字符串搜索短视频

    getQst("service/getQst"),//注册界面查询问题

    addExamReport("service/addExamReport"),//添加加检查报告
    examReportList("service/examReportList"),//列出检查报告
    appointmentDetail("service/appointmentDetail"),//预约详情
    getReportById("service/getReportById"),//由主键获取报告
    delReport("service/delReport"),//删除报告
    delAppointment("service/delAppointment"),//删除预约
    docAppointment("service/docAppointment"),//医生名下的预约列表

    myAppointment("service/myAppointment"),//我的预约列表

    getKyToken("third-part/ky/getKyToken"),//获取ky token
    kyOrderList("third-part/ky/kyOrderList"),//ky会议列表
    updateUserSetting("/service/updateUserSetting"),//更新用户设置

    getMyCoupon("service/coupon/getMyCoupon"),//查询我的优惠券列表
    getIp("service/getIp"),//获取IP
    goodsList("integral-service/integral/goodsList"),//分页查询礼品商品
    goodsIndexData("integral-service/integral/indexData"),//宣传图片和热门商品列表
    docGoodsIndexData("integral-service/integral/docIndexData"),//医生端宣传图片和热门商品列表
    getUserTaskToday("service/getUserTaskToday"),//查询用户今日任务完成情况
    goodsDetail("integral-service/integral/goodsDetail"),//商品详情单个查询
    getVotesNo("service/vote/getVotesNo"),//查询投票数量

    vote("service/vote/vote"),//投票
    myArticleById("/service/myArticleById"),//获取文章详情
    myArticleList("/service/myArticleList"),//文章列表
    pubArticle("/service/pubArticle"),//发表文章
    updDocInfo("/service/updDocInfo"),//修改医生信息
    docActList("service/docAct/docActList/1"),//医生的活动列表
    /**
     * Its path is the literal text NULL, which get returns like any other path.
     */
    NULL("NULL"),//空的网络请求

    followDiseases("service/followDiseases"),
    insertQst("/service/insertQst");



    /**
     * Runs once per constant when the enum class loads; nothing here reassigns apiName afterwards,
     * so the path is fixed.
     */
    Api(String path) {
        apiName = path;
    }

    public String get() {
        return apiName;
    }

    /**
     * Assigned only by the constructor.
     */
    private String apiName;

    /**
     * Null until setRequestData is first called on this constant, and shared by every user of the
     * constant.
     */
    private RequestData mRequestData;

    /**
     * Returns this so a caller can set data and use the constant in one expression; passing null
     * clears the slot.
     */
    public Api setRequestData(RequestData data) {
        this.mRequestData = data;
        return this;
    }

    /**
     * Returns whatever was last set on this constant, possibly by another caller, or null if
     * nothing was ever set.
     */
    public RequestData getRequestData() {
        return mRequestData;
    }
}
