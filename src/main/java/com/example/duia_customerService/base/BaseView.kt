/*
 * An empty marker interface that serves as the upper bound for presenter view types.
 */
package com.example.duia_customerService.base

interface BaseView
