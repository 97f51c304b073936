package app.core

/**
 * Gives access to the experiments (ExperimentRepository).
 */
interface AbTestingServices
