/*
 * Built from DaoMaster's config map. It gives each DAO its own cloned config and identity scope
 * and registers it under its entity class, so session-level calls route Rule to RuleDao and
 * JunkPackage to PackageInfoDao.
 */
package com.ralrobex.base.utils.junk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the rules database, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {
    private final RuleDao ruleDao;
    private final PackageInfoDao packageInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps each session's identity cache separate. DaoMaster must have registered
        // both DAO classes beforehand, or get returns null and the clone call throws.
        DaoConfig ruleDaoConfig = daoConfigMap.get(RuleDao.class).clone();
        ruleDaoConfig.initIdentityScope(type);
        DaoConfig packageInfoDaoConfig = daoConfigMap.get(PackageInfoDao.class).clone();
        packageInfoDaoConfig.initIdentityScope(type);
        ruleDao = new RuleDao(ruleDaoConfig, this);
        packageInfoDao = new PackageInfoDao(packageInfoDaoConfig, this);
        registerDao(Rule.class, ruleDao);
        registerDao(JunkPackage.class, packageInfoDao);
    }

    public RuleDao getRuleDao() {
        return ruleDao;
    }

    public PackageInfoDao getPackageInfoDao() {
        return packageInfoDao;
    }
}
