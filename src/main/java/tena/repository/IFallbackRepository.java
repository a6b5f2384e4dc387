package tena.repository;

/**
 * By setting the fallback of this repository to another repository, 
 * any failed resolution attempts will be retried with the
 * repository configured as the fallback.
 */
public interface IFallbackRepository extends IRepository {
	/**
	 * Sets the repository that is tried after a resolution fails in this one.
	 */
	public void setFallback(IRepository repository);

}
