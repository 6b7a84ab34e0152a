package pl.welrelix.kiwi.sensors.facade.dao.repository;

import java.io.Serializable;

import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.Repository;

/**
 * Interface with methods shared by the sensor facade repositories.
 * Parameters are T (model class) and ID (id of the entity, use Long if you don't know what to use) 
 *
 * @param <T> The model class of the repository
 * @param <ID> The ID of the entity around which the repository is based
 */
@NoRepositoryBean
public interface SensorBaseRepository<T, ID extends Serializable> extends Repository<T, ID> {

	T findOne(ID id);

	<S extends T> S save(S entity);

	Iterable<T> findAll();

	long count();

    void delete(final ID id);
    
    void delete(T entity);
  
}
