package app.session

import app.audio.SessionController

/**
 * Built by app/di/SessionRepositoryFactory.kt around the SessionController; nothing asks for it yet.
 */
class SessionRepository(
    private val sessionController: SessionController,
)
