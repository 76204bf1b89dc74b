/*
 * Holds one AttentionVideosBeanDao and one HealthRewardDao bound to a single database, each with
 * its own copy of the DaoConfig, so their identity caches belong to this session alone.
 */
package com.ralrobex.health.doctor.db;

import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.db.HealthReward;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig attentionVideosBeanDaoConfig;
    private final DaoConfig healthRewardDaoConfig;

    private final AttentionVideosBeanDao attentionVideosBeanDao;
    private final HealthRewardDao healthRewardDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same config map; initIdentityScope then creates a cache of the requested type.
        attentionVideosBeanDaoConfig = daoConfigMap.get(AttentionVideosBeanDao.class).clone();
        attentionVideosBeanDaoConfig.initIdentityScope(type);

        healthRewardDaoConfig = daoConfigMap.get(HealthRewardDao.class).clone();
        healthRewardDaoConfig.initIdentityScope(type);

        attentionVideosBeanDao = new AttentionVideosBeanDao(attentionVideosBeanDaoConfig, this);
        healthRewardDao = new HealthRewardDao(healthRewardDaoConfig, this);

        // Registration maps each entity class to its DAO, so generic calls such as
        // mDaoSession.insert(bean) in AttentionVideosDbHelper reach the right DAO.
        registerDao(AttentionVideosBean.class, attentionVideosBeanDao);
        registerDao(HealthReward.class, healthRewardDao);
    }
    
    public void clear() {
        // Empties both identity caches, so later reads build fresh objects from the database
        // instead of returning cached ones.
        attentionVideosBeanDaoConfig.clearIdentityScope();
        healthRewardDaoConfig.clearIdentityScope();
    }

    public AttentionVideosBeanDao getAttentionVideosBeanDao() {
        return attentionVideosBeanDao;
    }

    public HealthRewardDao getHealthRewardDao() {
        return healthRewardDao;
    }

}
