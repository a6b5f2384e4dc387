package tena.repository;

import java.util.List;

import tena.omc.UnexpectedException;

/**
 * find returns null when nothing matches, while get throws NoSuchComponentException.
 * ComponentSAXHandler uses get, so an unresolved uses entry fails the parse.
 */
public interface IRepository {
    /**
     * Find a component.
     *
     * @returns a IComponent meeting the
     * 		specified criteria, or <code>null</code> if none
     * found.
     */
    IComponent find(String name,
			   String version,
			   String componentType,
			   String platform,
			   String middlewareVersion) throws UnexpectedException;

    /**
     * Get a component, throwing an exception on failure.
     *
     * @returns a IComponent meeting the
     * 		specified criteria.
     */
    IComponent get(String name,
			   String version,
			   String componentType,
			   String platform,
			   String middlewareVersion) throws NoSuchComponentException, UnexpectedException;

    List findAll(String name,
			   String version,
			   String componentType,
			   String platform,
			   String middlewareVersion) throws UnexpectedException;
}
