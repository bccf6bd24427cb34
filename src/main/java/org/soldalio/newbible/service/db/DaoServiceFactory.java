/*
 * Lazy per-class registry of database services. Each service is built by reflection through its
 * (DaoSession) constructor and kept until the session is replaced. Both methods are synchronized
 * on the single instance, so concurrent callers get one service per class for each session. The
 * session must be set before the first getService, because it is handed to every constructor.
 */
package org.soldalio.newbible.service.db;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.dao.db.DaoSession;

/**
 * Makes each database service once, on the DAO session BaseApplication hands in at start.
 * getService is re-entrant: a service may ask for another one in its constructor.
 */
public class DaoServiceFactory {

    private DaoSession daoSession;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * A holder class, so the instance is created only when getInstance first touches it.
     */
    private static abstract class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    /**
     * A new session drops the services made on the previous one.
     */
    public synchronized void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        services.clear();
    }

    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                Constructor<T> constructor = serviceClass.getDeclaredConstructor(DaoSession.class);
                // Service constructors are protected, so access has to be opened before
                // newInstance.
                constructor.setAccessible(true);
                service = constructor.newInstance(daoSession);
            } catch (ReflectiveOperationException e) {
                // Any reflection failure, including a class with no (DaoSession) constructor or a
                // constructor that throws, is turned into an unchecked error.
                throw new IllegalStateException("Can't make " + serviceClass.getName(), e);
            }
            // The service is stored only after its constructor returns, so the map never holds a
            // half-built service.
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
