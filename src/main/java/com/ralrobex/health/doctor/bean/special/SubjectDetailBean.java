package com.ralrobex.health.doctor.bean.special;

import java.util.List;

/**
 * A subject (专题): its title, intro, carousel images and child sections (childSubs).
 */
public class SubjectDetailBean {
    private String title;
    private String intro;
    private String carouselImg;
    private List<ChildSubsBean> childSubs;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public List<ChildSubsBean> getChildSubs() {
        return childSubs;
    }

    /**
     * A section of a subject: its id (cid) and name (cname); subjectId is set by the screen.
     */
    public static class ChildSubsBean {
        private String cid;
        private String cname;
        private String subjectId;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }
}
