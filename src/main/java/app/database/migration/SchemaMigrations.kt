package app.database.migration

import androidx.room.migration.AutoMigrationSpec

/**
 * Runs after Migration3To4 (OnboardingEntity dropped, ProfileEntity.pushPermission added); nothing more to do.
 */
class ProfileSchemaMigration : AutoMigrationSpec

/**
 * Runs after Migration4To5 (ParselyEntity dropped); nothing more to do.
 */
class ParselySchemaMigration : AutoMigrationSpec
