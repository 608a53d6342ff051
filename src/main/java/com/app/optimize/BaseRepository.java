package com.app.optimize;

/**
 * Common base of the repositories; it adds no members.
 */
public abstract class BaseRepository {

}
