/*
 * Entry point interface, installed in the service component, through which Hilt injects fields
 * into a CleanService instance.
 */
package ru.solnotor.android.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CleanService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CleanService_GeneratedInjector {
  void injectCleanService(CleanService cleanService);
}
