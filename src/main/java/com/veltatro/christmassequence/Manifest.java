package com.veltatro.christmassequence;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
}
