/*
 * Builds one session over a greenDAO database that holds a data access object for each of ten
 * entity tables and hands them out through getters. The constructor copies each table's shared
 * DaoConfig from the supplied map and gives the copy its own identity scope of the requested type.
 * It then builds each DAO on its copy with this session and registers the DAO under its entity
 * class, so the inherited generic session methods can find it. clear empties every scope at once,
 * which drops cached entities without touching stored rows.
 */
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

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each copy holds the identity scope its DAO
     * uses, which is why clear works through these fields rather than through the DAOs.
     */
    public final DaoConfig activityRecordBeanDaoConfig;
    public final DaoConfig bannerBeanDaoConfig;
    public final DaoConfig homeBeanDaoConfig;
    public final DaoConfig readBookBeanDaoConfig;
    public final DaoConfig readBookChapterBeanDaoConfig;
    public final DaoConfig readBookHistoryBeanDaoConfig;
    public final DaoConfig readClassifyBeanDaoConfig;
    public final DaoConfig readRecordBeanDaoConfig;
    public final DaoConfig searchHistoryBeanDaoConfig;
    public final DaoConfig userBeanDaoConfig;

    /**
     * One DAO per entity table, built once in the constructor and shared by every caller of the
     * matching getter for the life of the session.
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
     * The map must hold an entry for each of the ten DAO classes; a missing one makes get return
     * null, and the clone call then throws a NullPointerException before any DAO exists.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created here private to this session, so two sessions
        // built from the same map never share cached entities.
        activityRecordBeanDaoConfig = daoConfigMap.get(ActivityRecordBeanDao.class).clone();
        activityRecordBeanDaoConfig.initIdentityScope(type);

        bannerBeanDaoConfig = daoConfigMap.get(BannerBeanDao.class).clone();
        bannerBeanDaoConfig.initIdentityScope(type);

        homeBeanDaoConfig = daoConfigMap.get(HomeBeanDao.class).clone();
        homeBeanDaoConfig.initIdentityScope(type);

        readBookBeanDaoConfig = daoConfigMap.get(ReadBookBeanDao.class).clone();
        readBookBeanDaoConfig.initIdentityScope(type);

        readBookChapterBeanDaoConfig = daoConfigMap.get(ReadBookChapterBeanDao.class).clone();
        readBookChapterBeanDaoConfig.initIdentityScope(type);

        readBookHistoryBeanDaoConfig = daoConfigMap.get(ReadBookHistoryBeanDao.class).clone();
        readBookHistoryBeanDaoConfig.initIdentityScope(type);

        readClassifyBeanDaoConfig = daoConfigMap.get(ReadClassifyBeanDao.class).clone();
        readClassifyBeanDaoConfig.initIdentityScope(type);

        readRecordBeanDaoConfig = daoConfigMap.get(ReadRecordBeanDao.class).clone();
        readRecordBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is initialized, since each DAO takes its identity
        // scope from the config it receives.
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

        // Registration maps entity classes to DAOs, so the inherited generic methods that take an
        // entity object, such as insert or delete, pick the right table from that object's class.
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
     * Empties every identity scope, so later loads read rows from the database instead of
     * returning previously cached objects; the stored data is unchanged.
     */
    public void clear() {
        activityRecordBeanDaoConfig.clearIdentityScope();
        bannerBeanDaoConfig.clearIdentityScope();
        homeBeanDaoConfig.clearIdentityScope();
        readBookBeanDaoConfig.clearIdentityScope();
        readBookChapterBeanDaoConfig.clearIdentityScope();
        readBookHistoryBeanDaoConfig.clearIdentityScope();
        readClassifyBeanDaoConfig.clearIdentityScope();
        readRecordBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the same instances as the public fields.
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
