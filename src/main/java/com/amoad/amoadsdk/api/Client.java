package com.amoad.amoadsdk.api;

/**
 * The client that a DefaultParams belongs to; it holds nothing yet.
 */
final class Client
{
}
