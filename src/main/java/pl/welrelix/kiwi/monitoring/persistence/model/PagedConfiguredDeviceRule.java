package pl.welrelix.kiwi.monitoring.persistence.model;

import org.springframework.hateoas.PagedResources;
import org.springframework.hateoas.Resource;

/**
 * Paged resources of {@link ConfiguredDeviceRule}
 */
public class PagedConfiguredDeviceRule extends PagedResources<Resource<ConfiguredDeviceRule>> {

}
