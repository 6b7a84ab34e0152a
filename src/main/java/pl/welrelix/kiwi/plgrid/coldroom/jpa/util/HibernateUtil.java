package pl.welrelix.kiwi.plgrid.coldroom.jpa.util;

import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

/**
 * Holds the session factory of the cold room database, built on first use (and again after it
 * was closed) from the program's Hibernate configuration: hibernate.cfg.xml and
 * hibernate.properties on the classpath, overridden by system properties such as
 * hibernate.connection.url.
 */
public class HibernateUtil
{
    private static SessionFactory sessionFactory;
    
    private HibernateUtil()
    {
    }
    
    /**
     * Synchronized so two first callers cannot each build a factory; the loser's factory would
     * never be closed.
     */
    public static synchronized SessionFactory getSessionFactory()
    {
        if(sessionFactory == null || sessionFactory.isClosed())
        {
            final Configuration configuration = new Configuration().configure();
            // The registry must get the properties read by configure(), or connection settings
            // from the configuration files would not reach the factory.
            sessionFactory = configuration.buildSessionFactory(new StandardServiceRegistryBuilder().applySettings(configuration.getProperties())
                    .build());
        }
        return sessionFactory;
    }
}
