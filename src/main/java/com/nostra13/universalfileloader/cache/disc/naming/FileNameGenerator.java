package com.nostra13.universalfileloader.cache.disc.naming;

/** Gives the name a URI's file is cached under. */
public interface FileNameGenerator {
	String generate(String imageUri);
}
