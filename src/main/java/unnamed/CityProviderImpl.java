package unnamed;

/** The service registered for {@link CityProvider} by {@link ClassMappingRegistrar}. */
public class CityProviderImpl extends BaseAdService {
}
