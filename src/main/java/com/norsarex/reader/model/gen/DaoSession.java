package com.norsarex.reader.model.gen;

import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.BannerBean;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.ReadRecordBean;
import com.norsarex.reader.model.readbean.SearchHistoryBean;
import com.norsarex.reader.model.readbean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import p.a.a.c_2;
import p.a.a.j.a;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends c_2 {

    /**
     * One config per entity DAO, each taken from the map passed to the constructor with type
     * applied; clear() visits exactly these ten.
     */
    public final a activityRecordBeanDaoConfig;
    public final a bannerBeanDaoConfig;
    public final a homeBeanDaoConfig;
    public final a readBookBeanDaoConfig;
    public final a readBookChapterBeanDaoConfig;
    public final a readBookHistoryBeanDaoConfig;
    public final a readClassifyBeanDaoConfig;
    public final a readRecordBeanDaoConfig;
    public final a searchHistoryBeanDaoConfig;
    public final a userBeanDaoConfig;

    /**
     * One DAO per entity table, built from the matching config above and bound to this session.
     */
    public final ActivityRecordBeanDao activityRecordBeanDao;
    public final BannerBeanDao bannerBeanDao;
    public final HomeBeanDao homeBeanDao;
    public final ReadBookBeanDao readBookBeanDao;
    public final ReadBookChapterBeanDao readBookChapterBeanDao;
    public final ReadBookHistoryBeanDao readBookHistoryBeanDao;
    public final ReadClassifyBeanDao readClassifyBeanDao;
    public final ReadRecordBeanDao readRecordBeanDao;
    public final SearchHistoryBeanDao searchHistoryBeanDao;
    public final UserBeanDao userBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null, so the clone() call throws NullPointerException before any DAO exists.
     */
    public DaoSession(p.a.a.h.a db, IdentityScopeType type, Map<Class<? extends p.a.a.a<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // type is applied to the value returned by clone(), not to the map's own entry.
        activityRecordBeanDaoConfig = daoConfigMap.get(ActivityRecordBeanDao.class).clone();
        activityRecordBeanDaoConfig.a(type);

        bannerBeanDaoConfig = daoConfigMap.get(BannerBeanDao.class).clone();
        bannerBeanDaoConfig.a(type);

        homeBeanDaoConfig = daoConfigMap.get(HomeBeanDao.class).clone();
        homeBeanDaoConfig.a(type);

        readBookBeanDaoConfig = daoConfigMap.get(ReadBookBeanDao.class).clone();
        readBookBeanDaoConfig.a(type);

        readBookChapterBeanDaoConfig = daoConfigMap.get(ReadBookChapterBeanDao.class).clone();
        readBookChapterBeanDaoConfig.a(type);

        readBookHistoryBeanDaoConfig = daoConfigMap.get(ReadBookHistoryBeanDao.class).clone();
        readBookHistoryBeanDaoConfig.a(type);

        readClassifyBeanDaoConfig = daoConfigMap.get(ReadClassifyBeanDao.class).clone();
        readClassifyBeanDaoConfig.a(type);

        readRecordBeanDaoConfig = daoConfigMap.get(ReadRecordBeanDao.class).clone();
        readRecordBeanDaoConfig.a(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.a(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.a(type);

        // All configs are ready before any DAO is built, since each DAO constructor takes its
        // config. Each DAO also receives this session while the session is still being
        // constructed.
        activityRecordBeanDao = new ActivityRecordBeanDao(activityRecordBeanDaoConfig, this);
        bannerBeanDao = new BannerBeanDao(bannerBeanDaoConfig, this);
        homeBeanDao = new HomeBeanDao(homeBeanDaoConfig, this);
        readBookBeanDao = new ReadBookBeanDao(readBookBeanDaoConfig, this);
        readBookChapterBeanDao = new ReadBookChapterBeanDao(readBookChapterBeanDaoConfig, this);
        readBookHistoryBeanDao = new ReadBookHistoryBeanDao(readBookHistoryBeanDaoConfig, this);
        readClassifyBeanDao = new ReadClassifyBeanDao(readClassifyBeanDaoConfig, this);
        readRecordBeanDao = new ReadRecordBeanDao(readRecordBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Entities are registered by bean class only after all DAOs exist. A bean class not listed
        // here has no DAO registered by this session.
        registerDao(ActivityRecordBean.class, activityRecordBeanDao);
        registerDao(BannerBean.class, bannerBeanDao);
        registerDao(HomeBean.class, homeBeanDao);
        registerDao(ReadBookBean.class, readBookBeanDao);
        registerDao(ReadBookChapterBean.class, readBookChapterBeanDao);
        registerDao(ReadBookHistoryBean.class, readBookHistoryBeanDao);
        registerDao(ReadClassifyBean.class, readClassifyBeanDao);
        registerDao(ReadRecordBean.class, readRecordBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Walks the same ten configs as the constructor. A new entity config must be added here as
     * well, or clear() will skip it.
     */
    public void clear() {
        activityRecordBeanDaoConfig.a();
        bannerBeanDaoConfig.a();
        homeBeanDaoConfig.a();
        readBookBeanDaoConfig.a();
        readBookChapterBeanDaoConfig.a();
        readBookHistoryBeanDaoConfig.a();
        readClassifyBeanDaoConfig.a();
        readRecordBeanDaoConfig.a();
        searchHistoryBeanDaoConfig.a();
        userBeanDaoConfig.a();
    }

    /**
     * Getters return the final fields set in the constructor, so repeated calls on one session
     * yield the same DAO instance.
     */
    public ActivityRecordBeanDao getActivityRecordBeanDao() {
        return activityRecordBeanDao;
    }

    public BannerBeanDao getBannerBeanDao() {
        return bannerBeanDao;
    }

    public HomeBeanDao getHomeBeanDao() {
        return homeBeanDao;
    }

    public ReadBookBeanDao getReadBookBeanDao() {
        return readBookBeanDao;
    }

    public ReadBookChapterBeanDao getReadBookChapterBeanDao() {
        return readBookChapterBeanDao;
    }

    public ReadBookHistoryBeanDao getReadBookHistoryBeanDao() {
        return readBookHistoryBeanDao;
    }

    public ReadClassifyBeanDao getReadClassifyBeanDao() {
        return readClassifyBeanDao;
    }

    public ReadRecordBeanDao getReadRecordBeanDao() {
        return readRecordBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
